// Stand-in for the OK sign-in kit's builder of picture URLs, which the VK ID kit's OAuth config takes (no member is called).
package pictures

interface PicUrlCreator
