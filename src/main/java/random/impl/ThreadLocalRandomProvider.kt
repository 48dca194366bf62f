/*
 * Returns the calling thread's ThreadLocalRandom instance from a.
 */
package random.impl

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : I6.a_2() {

    override fun a(): Random = ThreadLocalRandom.current()
}
