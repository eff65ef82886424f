/*
 * Wraps a contacts service as a V8 object so scripts can call addContacts. FromPlatform, the only
 * subclass and the one that `of` returns, registers a Java callback. That callback turns the
 * script's first argument into a contacts model and forwards it to the wrapped service. When the
 * result arrives, a coroutine wraps it as a V8 result, calls the script's function with it and
 * closes the handles involved. Kotlin callers of addContacts bypass V8 and go straight to the
 * wrapped service.
 */
package ru.pelraro.synolio.services.contacts

import com.eclipsesource.v8.JavaVoidCallback
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Function
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8Value
import com.eclipsesource.v8.V8
import kotlin.io.use
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.synolio.services.contacts.models.ContactsArrayModel
import ru.pelraro.synolio.services.contacts.models.ContactsServiceResult
import ru.pelraro.synolio.services.contacts.models.V8ContactsArrayModel
import ru.pelraro.synolio.services.contacts.models.V8ContactsServiceResult

sealed class V8ContactsService(runtime: V8, protected val scope: CoroutineScope) : V8Object(runtime),
    ContactsService {

    companion object {
        fun of(other: ContactsService, scope: CoroutineScope, runtime: V8): V8ContactsService {
            return FromPlatform(other, scope, runtime)
        }
    }

    class FromPlatform(
        private val other: ContactsService,
        scope: CoroutineScope,
        runtime: V8
    ) : V8ContactsService(runtime, scope),
        ContactsService {
        private val addContactsCallback: JavaVoidCallback = JavaVoidCallback { receiver, parameters ->
            val receiverTwin = receiver.twin()

            // Each argument is twinned and its temporary handle closed, so the kept twin stays
            // valid until the result arrives later.
            val v8Contacts = parameters.getObject(0).use { it.twin() }
            val contacts = V8ContactsArrayModel.of(v8Contacts, scope)

            // The cast throws if the script passes anything other than a function as the second
            // argument.
            val callback = parameters.getObject(1).use { it.twin() } as V8Function
            other.addContacts(contacts) { result ->
                scope.launch {
                    val v8ContactsServiceResult = V8ContactsServiceResult.of(result, scope, runtime)
                    val callResult = V8Array(runtime)
                        .push(v8ContactsServiceResult)
                        .use { array ->
                            callback.call(receiverTwin, array)
                        }
                    (callResult as? V8Value)?.close()
                    // The result wrapper, the callback and the receiver twins are closed only
                    // after the call, because the script uses them until then.
                    v8ContactsServiceResult.close()
                    callback.close()
                    receiverTwin.close()
                }
            }
        }

        init {
            // Scripts reach this callback as the addContacts method of this object.
            registerJavaMethod(addContactsCallback, "addContacts")
        }

        override fun addContacts(
            contacts: ContactsArrayModel,
            completionHandler: (ContactsServiceResult) -> Unit,
        ) {
            other.addContacts(contacts, completionHandler)
        }
    }
}
