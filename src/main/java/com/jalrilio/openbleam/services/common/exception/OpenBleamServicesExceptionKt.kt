@file:JvmName("OpenBleamServicesExceptionKt")

package com.jalrilio.openbleam.services.common.exception

import androidx.room.EmptyResultSetException
import com.apollographql.apollo.exception.ApolloHttpException
import com.apollographql.apollo.exception.ApolloNetworkException
import java.net.UnknownHostException
import retrofit2.HttpException

fun Throwable.technicalToFunctionalError(): Throwable {
	// already functional: kept as it is, cause included
	if (this is OpenBleamServicesException) return this
	// technical exception to functional (ie convert apollo/retrofit to OpenBleam Exception)
	var exception = fromTechnicalToFunctionalError(this)

	// extract cause if exists
	if (this.cause != null && exception.javaClass == OpenBleamServicesException::class.java) {
		// A non-null cause replaces the wrapper's generic mapping. Only one level of cause is
		// unwrapped.
		exception = fromTechnicalToFunctionalError(this.cause!!)
	}

	return exception
}

fun fromTechnicalToFunctionalError(throwable: Throwable): Throwable {
	// Anything not matched below is wrapped, as cause, in a generic OpenBleamServicesException.
	return when(throwable) {
		is HttpException -> OpenBleamHttpException(throwable, throwable.code())
		is ApolloHttpException -> OpenBleamHttpException(throwable, throwable.code())
		is ApolloNetworkException, is UnknownHostException -> OpenBleamNetworkException(throwable.message)
		is EmptyResultSetException -> EmptyResultException(throwable.localizedMessage)
		else -> OpenBleamServicesException(throwable)
	}

}
