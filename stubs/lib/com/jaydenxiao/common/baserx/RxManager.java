// Stands in for the unpublished jaydenxiao common library (com.jaydenxiao.common).
package com.jaydenxiao.common.baserx;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * Event bus access plus the subscriptions of one screen. Every instance shares the same bus, so an
 * event posted through any manager reaches the listeners of all managers.
 */
public class RxManager {
    private static final Subject<Object[], Object[]> BUS =
            new SerializedSubject<Object[], Object[]>(PublishSubject.<Object[]>create());

    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /** Listens for events posted under eventName; the action runs on the main thread. */
    public <T> void on(final String eventName, Action1<T> action1) {
        Subscription subscription = BUS
                .filter(new Func1<Object[], Boolean>() {
                    @Override
                    public Boolean call(Object[] event) {
                        return eventName.equals(event[0]);
                    }
                })
                .map(new Func1<Object[], T>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public T call(Object[] event) {
                        return (T) event[1];
                    }
                })
                .observeOn(RxSchedulers.MAIN_THREAD)
                .subscribe(action1);
        mCompositeSubscription.add(subscription);
    }

    public void add(Subscription m) {
        mCompositeSubscription.add(m);
    }

    public void post(Object tag, Object content) {
        BUS.onNext(new Object[]{tag, content});
    }

    /** Unsubscribes everything this manager holds; the manager stays usable. */
    public void clear() {
        mCompositeSubscription.clear();
    }
}
