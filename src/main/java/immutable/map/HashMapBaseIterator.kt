/*
 * Walks a hash trie depth first, keeping one PathElement per trie level in path, and currentIndex
 * marks the level whose element next() returns. The constructor points level 0 at the root node
 * and calls advance() so that hasNext() is correct before the first next(). Every next() takes the
 * element at currentIndex and then advances again. Subclasses can read the path and move
 * currentIndex through the protected accessors.
 */
package immutable.map

internal abstract class HashMapBaseIterator<K, V, T>(node: TrieNode<K, V?>, private val path: Array<PathElement<K, V, T?>>) :
        Iterator<T> {
    private var hasMore = true
    private var currentIndex = 0

    init {
        path[0].reset(node.buffer, node.bufferSize * 2)
        currentIndex = 0
        advance()
    }

    private fun checkHasNext() {
        if (!hasNext()) throw NoSuchElementException()
    }

    /**
     * Stays put while the current level still has a key. Otherwise it tries each level from
     * currentIndex back up to the root to reach a new leaf. A level that yields nothing moves its
     * parent past it and is cleared with an empty buffer. If every level fails, iteration ends.
     */
    private fun advance() {
        if (path[currentIndex].hasNextKey()) return
        for (i in currentIndex downTo 0) {
            var result = findNextLeaf(i)
            if (result == -1 && path[i].hasNextNode()) {
                path[i].moveToNext()
                result = findNextLeaf(i)
            }
            if (result != -1) {
                currentIndex = result
                return
            }
            if (i > 0) {
                path[i - 1].moveToNext()
            }
            path[i].reset(TrieNode.emptyNode().buffer, 0)
        }
        hasMore = false
    }

    /**
     * Returns the first level at or below pathIndex that has a key, descending through the current
     * child node; returns -1 when this branch has neither keys nor child nodes.
     */
    private fun findNextLeaf(pathIndex: Int): Int {
        if (path[pathIndex].hasNextKey())
            return pathIndex
        if (path[pathIndex].hasNextNode()) {
            val nextNode = path[pathIndex].node()
            if (pathIndex == 6) // at the last level the whole buffer is iterated
                path[pathIndex + 1].reset(nextNode.buffer, nextNode.buffer.size)
            else
                path[pathIndex + 1].reset(nextNode.buffer, nextNode.bufferSize * 2)
            return findNextLeaf(pathIndex + 1)
        }
        return -1
    }

    protected fun getCurrentKey(): K {
        checkHasNext()
        return path[currentIndex].currentKey()
    }

    protected fun getPath() = path
    protected fun setCurrentIndex(value: Int) {
        currentIndex = value
    }

    override fun hasNext(): Boolean {
        return hasMore
    }

    override fun next(): T {
        checkHasNext()
        // The result is taken before advance() so that the path already points at the following
        // element when hasNext() is next asked.
        val result = path[currentIndex].next()
        advance()
        return result
    }
}
