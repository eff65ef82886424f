package pin

import com.vk.maps.bridge.ImageNodeBridge
import com.vk.maps.bridge.ImageSequenceNodeBridge
import com.vk.maps.bridge.NodeBridge
import com.vk.maps.bridge.SimpleNodeBridge
import com.vk.maps.bridge.TextNodeBridge

/**
 * The node a map pin shows, by its kind, with the bridge to the native node.
 */
sealed class PinNode(open val node: NodeBridge)

class SimplePinNode(override val node: SimpleNodeBridge) : PinNode(node)

class ImagePinNode(override val node: ImageNodeBridge) : PinNode(node)

class ImageSequencePinNode(override val node: ImageSequenceNodeBridge) : PinNode(node)

class TextPinNode(override val node: TextNodeBridge) : PinNode(node)
