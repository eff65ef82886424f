package app.util6;

import java.util.ArrayList;
import java.util.List;

/**
 * RingBuffer<E> - кольцевой буфер фиксированного размера.
 */
public class RingBuffer<E> {
    /**
     * Number of stored elements, from 0 up to capacity; once it reaches capacity it stays there
     * and the oldest element is overwritten.
     */
    int size;
    int capacity;
    int writeIndex;
    int readIndex;
    E[] elements;

    public RingBuffer(int maxSize) throws IllegalArgumentException {
        if (maxSize < 1) throw new IllegalArgumentException(
                "The maxSize argument (" + maxSize + ") is not a positive integer.");
        initialize(maxSize);
    }

    /**
     * Copies the backing array slot by slot, so the copy keeps the same indices and order; the
     * elements themselves are shared, not duplicated.
     */
    public RingBuffer(RingBuffer<E> ringBuffer) {
        this.capacity = ringBuffer.capacity;
        this.elements = (E[]) new Object[this.capacity];
        System.arraycopy(ringBuffer.elements, 0, this.elements, 0, this.capacity);
        this.writeIndex = ringBuffer.writeIndex;
        this.readIndex = ringBuffer.readIndex;
        this.size = ringBuffer.size;
    }

    private void initialize(int maxSize) {
        capacity = maxSize;
        elements = (E[]) new Object[maxSize];
        readIndex = writeIndex = size = 0;
    }

    /**
     * add - добавить элемент в буфер, при заполнении вытесняется самый старый.
     */
    public void add(E element) {
        elements[writeIndex] = element;
        writeIndex += 1;
        // Wraps to slot 0, so writeIndex stays in 0..capacity-1.
        if (writeIndex == capacity) writeIndex = 0;
        if (size < capacity) {
            size += 1;
        } else {
            // buffer is full, read and write indices are the same...
            readIndex += 1;
            if (readIndex == capacity) readIndex = 0;
        }
    }

    /**
     * toList() - возвращает элементы буфера списком, от самого старого к новому.
     */
    public List<E> toList() {
        List<E> result = new ArrayList<>();
        for (int i = 0; i < size(); i++) {
            result.add(get(i));
        }
        return result;
    }

    /**
     * get(index) - получает элемент буфера по указанному индексу (null, если индекс вне диапазона).
     */
    public E get(int index) {
        if (index >= 0 && index < size) {
            // Logical index is counted from the oldest element; with capacity 4, readIndex 3 and
            // index 2, the slot is (3 + 2) % 4 = 1.
            return elements[(readIndex + index) % capacity];
        }
        return null;
    }

    /**
     * size() - возвращает текущее количество элементов в буфере.
     */
    public int size() {
        return this.size;
    }
}
