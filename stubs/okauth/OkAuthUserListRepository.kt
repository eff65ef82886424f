// Stand-in for the OK sign-in kit's list of remembered OK users, which the VK ID kit's OAuth config takes (no member is called).
package okauth

interface OkAuthUserListRepository
