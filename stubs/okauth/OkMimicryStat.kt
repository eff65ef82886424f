// Stand-in for the OK sign-in kit's mimicry statistics, which the VK ID kit's OAuth config takes (no member is called).
package okauth

interface OkMimicryStat
