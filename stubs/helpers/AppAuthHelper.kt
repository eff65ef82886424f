// Stand-in for the VK ID auth library's app-auth helper that its config holder creates (no member is called).
package helpers

class AppAuthHelper
