/*
 * Adapts a Kotlin one-argument function to the Play services OnSuccessListener, so that the result
 * of a successful task reaches that function.
 */
package app.signin2;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class OnSuccessDelegate implements OnSuccessListener {

    public final int callbackKind;
    public final Function1 callback;

    public OnSuccessDelegate(int kind, Function1 function) {
        this.callbackKind = kind;
        this.callback = function;
    }

    @Override
    public final void onSuccess(Object result) {
        // Every kind, including values outside 0 to 3, passes the result to the callback unchanged
        // and ignores its return value. The kind only selects which branch runs.
        switch (this.callbackKind) {
            case 0:
                this.callback.invoke(result);
                return;
            case 1:
                this.callback.invoke(result);
                return;
            case 2:
                this.callback.invoke(result);
                return;
            case 3:
                this.callback.invoke(result);
                return;
            default:
                this.callback.invoke(result);
                return;
        }
    }
}
