// Stand-in for the OK sign-in kit's auth meta-info provider, which the VK ID kit's OAuth config takes (no member is called).
package okauth

interface OkAuthMetaInfoProvider
