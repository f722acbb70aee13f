package app.di2

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import chat.ChatStore

class ChatFactory : Lambda<ChatStore>(2), Function2<Scope, ParametersHolder, ChatStore> {
    override fun invoke(scope: Scope, params: ParametersHolder): ChatStore {
        // Both arguments are untyped lookups, resolved by their parameter types in order.
        return ChatStore(scope.get(), scope.get())
    }
}
