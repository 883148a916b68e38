/*
 * Plain JUnit tests of several deferred helpers. LazyDelegate computes its underlying type once
 * and unwraps a nested delegate. LazyUtils copies or extends a DownloadRequest, whose arguments
 * are a lazy list. DownloadPoller keeps calling poll on the request's coroutine context until it
 * is closed. ChangesetSuspendLambda uses its integer to choose between applying and inverting a
 * changeset. The tests check object identity to prove that values are passed through rather than
 * rebuilt.
 */
package unnamed

import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test

class LazyValuesTest {
    /**
     * A minimal UnderlyingType with its own descriptor object, so that assertSame can show
     * LazyDelegate forwards to it. withOperation returns the same instance.
     */
    class Leaf(val name: String) : UnderlyingType() {
        val descriptor = object : TypeDescriptor {}
        override fun getTypeDescriptor() = descriptor
        override fun isCaptured() = true
        override fun toString() = name
        override fun getConstraints() = null; override fun getChildren() = null; override fun getProperties() = null
        override fun withOperation(operation: Operation) = this
    }

    @Test fun lazyDelegateComputesOnceAndUnwraps() {
        val source = SourceType()
        val leaf = Leaf("leaf")
        var computed = 0
        // The computation returns a second LazyDelegate, and the outer delegate must unwrap it
        // down to leaf. computed counts how many times the computation runs.
        val lazy = LazyDelegate(source) { computed++; LazyDelegate(source) { leaf } }
        // Before any access, toString shows a placeholder, so calling toString does not start the
        // computation.
        assertEquals("<Not computed yet>", lazy.toString())
        assertSame(leaf.descriptor, lazy.typeDescriptor)
        assertSame(leaf, lazy.underlying)
        assertEquals("leaf", lazy.toString())
        // Three accesses above cause only one computation.
        assertEquals(1, computed)
        val other = Leaf("other")
        // The lambda receives the current delegate, and its result comes back wrapped in a new
        // LazyDelegate.
        assertSame(other, (lazy.withOperation { t -> assertSame(lazy.delegate, t); other } as LazyDelegate).delegate)
    }

    /**
     * The components return the given context and polling function, and the argument list is an
     * already computed lazy of args.
     */
    private fun request(context: CoroutineContext, round: (String) -> Long, vararg args: Any) = DownloadRequest(object : RequestComponents {
        override fun getContext() = context
        override fun poll(str: String) = round(str)
    }, object : ArgumentInfo {}, lazyOf(listOf(*args)))

    @Test fun lazyUtilsCopiesAndAppends() {
        val base = request(EmptyCoroutineContext, { 1 }, "a")
        val list = ArgumentList()
        val listener = DelegatingListener { ExtraArguments().apply { add("b") } }
        // With index 0, the copy's argumentInfo becomes a ProhibitionRecord holding list. With
        // index 2 (see below), the base's argumentInfo is kept.
        val copy = LazyUtils.copyWithLazy(base, listener, list, 0)
        assertSame(base.components, copy.components)
        // isInitialized is checked before value is read, which shows the listener's extras are
        // merged only when first needed.
        assertFalse(copy.lazyValue.isInitialized())
        assertEquals(listOf("a", "b"), copy.lazyValue.value)
        assertSame(list, (copy.argumentInfo as ProhibitionRecord).arguments)
        assertSame(base.argumentInfo, LazyUtils.copyWithLazy(base, listener, list, 2).argumentInfo)

        // Empty extras return the same request instance instead of a copy.
        assertSame(base, LazyUtils.appendIfNotEmpty(base, ExtraArguments()))
        val appended = LazyUtils.appendIfNotEmpty(base, ExtraArguments().apply { add("c") })
        assertEquals(listOf(base.components, base.argumentInfo, listOf("a", "c")),
            listOf(appended.components, appended.argumentInfo, appended.lazyValue.value))
    }

    @Test fun pollerRunsOnRequestContextUntilClosed() {
        // A single thread with a known name lets each poll round show which context it ran on.
        val threads = Executors.newSingleThreadExecutor { Thread(it, "poll-context") }.asCoroutineDispatcher()
        val rounds = mutableListOf<String>()
        val poller = DownloadPoller(request(threads, { host -> synchronized(rounds) { rounds += host + "@" + Thread.currentThread().name }; 5 }), "host-1")
        // The sleeps allow several rounds before close. After close, the count must stay the same
        // across a further 100 ms.
        Thread.sleep(200)
        poller.close()
        Thread.sleep(50)
        val done = synchronized(rounds) { rounds.toList() }
        assertTrue(done.size > 1 && done.all { it.startsWith("host-1@poll-context") })
        Thread.sleep(100)
        assertEquals(done.size, synchronized(rounds) { rounds.size })

        // jobs is private, so it is read through reflection. It is used to show that awaitDelay
        // starts no new job after close.
        val jobs = DownloadPoller::class.java.getDeclaredField("jobs").apply { isAccessible = true }.get(poller) as List<*>
        val before = jobs.size
        assertFalse(runBlocking { poller.awaitDelay(30) })
        assertEquals(before, jobs.size)
        threads.close()
    }

    @Test fun changesetLambdaAppliesOrInverts() = runBlocking {
        val changeset = object : Changeset {}
        val applied = mutableListOf<Any>()
        val applier = object : ChangesetApplier {
            override suspend fun applyChangesetAsync(changeset: Changeset, data: ByteArray) { applied += changeset }
            override suspend fun invertChangesetAsync(changeset: Changeset, data: ByteArray) = "inverse"
        }
        // Integer 0 applies the changeset and returns Unit. Integer 1 returns the inverse and
        // leaves applied unchanged.
        assertEquals(Unit, ChangesetSuspendLambda(0, changeset, applier, ByteArray(1))())
        assertEquals(listOf(changeset), applied)
        assertEquals("inverse", ChangesetSuspendLambda(1, changeset, applier, ByteArray(1))())
        assertEquals(1, applied.size)
    }
}
