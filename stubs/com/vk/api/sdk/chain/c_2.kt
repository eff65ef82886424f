// Stand-in for the VK API SDK's chain-call arguments (com.vk.api.sdk.chain; minified c_2): what one run of a chain
// call carries down the chain; the app's calls pass it along without reading it.
package com.vk.api.sdk.chain

class c_2
