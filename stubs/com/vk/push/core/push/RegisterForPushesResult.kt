// Stand-in for the VK push SDK's push-registration answer of a host (com.vk.push.core.push.RegisterForPushesResult; not
// served by any registry). Type only: the app's RegisterResult only carries it; no push host is bound, nothing registers.
package com.vk.push.core.push

class RegisterForPushesResult
