/*
 * Maps each url String to whatever presenter.parseUseCase.parse returns for it, after setting the
 * assetServer flag notifyUnknown to false. invoke copies the loader with the url through create
 * and calls invokeSuspend once, so the value from parse goes straight back to the caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.presenter

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import net.galvivik.helper.browser.browser.BrowserPresenter

// Turns off the unknown-request notification and starts parsing the url.
@DebugMetadata(className = "net.galvivik.helper.browser.browser.BrowserPresenter\$handleUrl\$savefromFlow\$2", sourceFile = "BrowserPresenter.kt", lineNumbers = [], methodName = "invokeSuspend")
class SavefromUrlLoader(private val presenter: BrowserPresenter, completion: Continuation<SavefromUrlLoader>?) :
        SuspendLambda(2, completion as Continuation<Any?>?), Function2<String, Continuation<Unit>, Any?> {

    /**
     * Holds the url between create and invokeSuspend; any value that is not a String fails the
     * cast in invokeSuspend.
     */
    private var url: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val loader = SavefromUrlLoader(presenter, completion as Continuation<SavefromUrlLoader>?)
        loader.url = value
        return loader as Continuation<Unit>
    }

    override fun invoke(url: String, continuation: Continuation<Unit>): Any? {
        return (create(url, continuation) as SavefromUrlLoader).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        val currentUrl = url as String
        // The flag is switched off before parse is called, so it is already false while parsing
        // runs.
        presenter.assetServer.notifyUnknown = false
        return presenter.parseUseCase.parse(currentUrl)
    }
}
