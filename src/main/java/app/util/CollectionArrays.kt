/*
 * Copies a collection into an array while tolerating a collection whose size disagrees with what
 * its iterator yields: the array is trimmed when fewer elements arrive and grown by about half
 * when more arrive.
 */
package app.util

private val EMPTY_ARRAY = emptyArray<Any?>()

fun Collection<*>.toArray(): Array<Any?> {
	val size = size
	if (size == 0) return EMPTY_ARRAY
	val itr = iterator()
	// The reported size may not match the elements the iterator actually yields
	if (!itr.hasNext()) return EMPTY_ARRAY
	var os = arrayOfNulls<Any?>(size)
	var i = 0
	while (true) {
		os[i++] = itr.next()
		if (i >= os.size) {
			if (!itr.hasNext()) return os
			// Grow array by 1.5 times
			var newSize = i * 3 + 1 ushr 1
			// Only near the Int limit can the grown size fail to exceed i; then the size is
			// capped, or OutOfMemoryError is thrown if no room remains.
			if (newSize <= i) {
				if (i >= Integer.MAX_VALUE - 2) throw OutOfMemoryError()
				// Still have more elements, just not enough room in the array.
				newSize =  Integer.MAX_VALUE - 2
			}
			os = os.copyOf(newSize)
		} else if (!itr.hasNext()) {
			return os.copyOf(i)
		}
	}
}

@Suppress("UNCHECKED_CAST")
fun <T>Collection<*>.toArrayInto(array: Array<out T>): Array<out T> {
	var os: Array<T?> = array as Array<T?>
	val size = size
	if (size == 0) {
		if (os.isNotEmpty()) os[0] = null as T?
		return os as Array<T>
	}
	val itr = iterator()
	if (!itr.hasNext()) {
		if (os.isNotEmpty()) os[0] = null as T?
		return os as Array<T>
	}
	var i = 0
	var osTmp2D: Array<T?>
	// Read from the runtime array class so a new array keeps the caller's element type.
	val componentType = os::class.java.componentType
	osTmp2D =
		if (size > os.size) {
			java.lang.reflect.Array.newInstance(componentType, size) as Array<T?>
		} else {
			os
		}
	while (true) {
		osTmp2D[i++] = itr.next() as T?
		if (i >= osTmp2D.size) {
			if (!itr.hasNext()) {
				os = osTmp2D
				return os as Array<T>
			}
			// Grow array by 1.5 times
			var newSize = i * 3 + 1 ushr 1
			if (newSize <= i) {
				if (i >= Integer.MAX_VALUE - 2) throw OutOfMemoryError()
				newSize =  Integer.MAX_VALUE - 2
			}
			osTmp2D = java.util.Arrays.copyOf(osTmp2D, newSize)
		} else if (!itr.hasNext()) {
			if (osTmp2D === os) {
				// The caller's array had spare room, so null marks where the copied elements end.
				os[i] = null
			} else {
				os = osTmp2D.copyOf(i)
			}
			return os as Array<T>
		}
	}
}
