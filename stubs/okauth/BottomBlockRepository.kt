// Stand-in for the OK sign-in kit's repository of the sign-in screen's bottom block, which the VK ID kit's OAuth config takes (no member is called).
package okauth

interface BottomBlockRepository
