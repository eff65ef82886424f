// Stand-in for the VK super-app kit's default auth listener, which the kit hands its API manager (no member is called).
package authlistener

open class DefaultAuthListener
