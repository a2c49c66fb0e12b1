package rx;

import rx.functions.Func1;

/**
 * Compatibility stand-in: rxlifecycle 0.6.1 was built against RxJava 1.1, whose
 * Completable.CompletableTransformer RxJava 1.3 renamed to Completable.Transformer. Its
 * bindUntilEvent transformers name the old type, so it is supplied here under that binary name.
 */
public interface Completable$CompletableTransformer extends Func1<Completable, Completable> {
}
