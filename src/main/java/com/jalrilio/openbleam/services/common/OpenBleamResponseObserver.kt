package com.jalrilio.openbleam.services.common

import com.apollographql.apollo.api.Response
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.openbleam.services.common.event.OnServerErrorEvent
import com.jalrilio.openbleam.services.common.event.ServiceRxBus
import com.jalrilio.openbleam.services.common.exception.OpenBleamServicesException
import com.jalrilio.openbleam.services.common.exception.technicalToFunctionalError
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable

/**
 * Adapts an Apollo response stream to the emitter the caller passed. Each constructor sets only
 * one of observableEmitter or singleEmitter, so the other stays null. Subclasses deliver results
 * from onResponseSuccess.
 */
abstract class OpenBleamResponseObserver<T, D> : Observer<Response<T>> {

    /**
     * The notifiers to the caller.
     */
    private var observableEmitter: ObservableEmitter<D>? = null

    private var singleEmitter: SingleEmitter<D>? = null

    /**
     * The mapping between technical and functional errors.
     */
    private var mExceptionClassSupplier: Class<out OpenBleamServicesException>

    /**
     * @param observableEmitter the `ObservableEmitter` to the caller of the service.
     * @param cls the mapping between technical and functional errors.
     */
    protected constructor(observableEmitter: ObservableEmitter<D>?, cls: Class<out OpenBleamServicesException>) {
        this.observableEmitter = observableEmitter
        this.mExceptionClassSupplier = cls
    }

    /**
     * @param observableEmitter the `SingleEmitter` to the caller of the service.
     * @param cls the mapping between technical and functional errors.
     */
    protected constructor(observableEmitter: SingleEmitter<D>?, cls: Class<out OpenBleamServicesException>) {
        this.singleEmitter = observableEmitter
        this.mExceptionClassSupplier = cls
    }

    /**
     * Linking the disposable lets the caller's disposal cancel the upstream subscription.
     */
    override fun onSubscribe(d: Disposable) {
        LOG.v()
        if (null != observableEmitter && null != observableEmitter) {
            observableEmitter!!.setDisposable(d)
        }
        if (singleEmitter != null && singleEmitter != null) {
            singleEmitter!!.setDisposable(d)
        }
    }

    override fun onNext(dataResponse: Response<T>) {
        LOG.d()
        // GraphQL errors arrive inside a normal response, so they are turned into an exception of
        // the configured class and routed through onError. If reflection cannot instantiate that
        // class, a base OpenBleamServicesException wrapping the reflection failure is used
        // instead.
        if (dataResponse.hasErrors()) {
            try {
                val e = mExceptionClassSupplier.newInstance().fromResponseErrors<OpenBleamServicesException>(dataResponse.errors())!!
                onError(e)
            } catch (e: IllegalAccessException) {
                LOG.e(e)
                val exception = OpenBleamServicesException(e)
                onError(exception.fromResponseErrors(dataResponse.errors()) ?: exception)
            } catch (e: InstantiationException) {
                LOG.e(e)
                onError(OpenBleamServicesException(e).fromResponseErrors(dataResponse.errors())!!)
            }

        } else {
            // A response with neither errors nor data ends a single with an error, since a single
            // has no completion; an observable gets only the completion that follows.
            val data = dataResponse.data()
            if (null != data) {
                onResponseSuccess(data)
            } else {
                singleEmitter?.onError(OpenBleamServicesException("Response data is null"))
            }
        }
    }

    /**
     * Processes the response if it is a success, otherwise [onError] is called.
     * @param data the data to process.
     */
    abstract fun onResponseSuccess(data: T)

    override fun onError(throwable: Throwable) {
        LOG.e(throwable)
        // The caller receives the functional form of the error, while the bus event carries the
        // original throwable.
        val e = throwable.technicalToFunctionalError()
        if (null != observableEmitter && null != observableEmitter) {
            observableEmitter!!.onError(e)
        }
        if (singleEmitter != null && singleEmitter != null) {
            singleEmitter!!.onError(e)
        }
        ServiceRxBus.publish(OnServerErrorEvent(throwable))
    }

    /**
     * Only an ObservableEmitter is completed here; a SingleEmitter has no onComplete and ends
     * through onResponseSuccess, onError or a response without data (see onNext).
     */
    override fun onComplete() {
        LOG.d()
        if (null != observableEmitter && null != observableEmitter) {
            observableEmitter!!.onComplete()
        }
    }

    companion object {

        private val LOG = Adele.getLogger(OpenBleamResponseObserver::class.java.name)
    }

}
