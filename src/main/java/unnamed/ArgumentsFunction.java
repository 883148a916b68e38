package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Kinds 2 and 3: a request's lazy value with extra arguments added (the listener's, or the given
 * ones). Kind 17: the operation applied to a LazyDelegate's computed delegate.
 */
public final class ArgumentsFunction implements Function0 {
    public final Object first;
    public final Object second;
    public final int kind;

    public ArgumentsFunction(Object obj, Object obj2, int i, boolean z) {
        this.first = obj;
        this.second = obj2;
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 2:
                return withExtras((DownloadRequest) this.first, ((DelegatingListener) this.second).getExtraArguments());
            case 3:
                return withExtras((DownloadRequest) this.first, (ExtraArguments) this.second);
            default:
                return ((Operation) this.first).apply(((LazyDelegate) this.second).getDelegate());
        }
    }

    private static List withExtras(DownloadRequest downloadRequest, ExtraArguments extraArguments) {
        ArrayList arrayList = new ArrayList((Collection) downloadRequest.lazyValue.getValue());
        arrayList.addAll(extraArguments);
        return arrayList;
    }
}
