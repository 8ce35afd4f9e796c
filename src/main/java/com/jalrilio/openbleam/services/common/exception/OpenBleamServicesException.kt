/*
 * Turns GraphQL response errors into typed business exceptions. fromResponseErrors reads the first
 * error's "extensions" map and takes the business code from its "type" entry. It lets
 * getSpecificBusinessException pick the matching subclass, then copies executionId, type and
 * datetime onto it. Any failure while parsing is logged and yields null instead of being thrown.
 * The companion builds a generic exception from a localized message, with a fixed English
 * fallback.
 */
package com.jalrilio.openbleam.services.common.exception

import android.content.Context
import com.apollographql.apollo.api.Error
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.mdk.adele.Logger
import com.jalrilio.openbleam.services.common.R

open class OpenBleamServicesException: Exception
{
	// These three fields are set only by fromResponseErrors from the error's extensions, and stay
	// null for exceptions built directly.
	var executionId: String? = null
	var dateTime: String? = null
	var type: String? = null

	/* Constructor */
	protected constructor() { }
	constructor(message: String?): super(message) { }
	constructor(message: String?, customAttributesExtensions: Map<String, Any>?): super(message) { }
	constructor(cause: Throwable?): super(cause) { }

	@Suppress("UNCHECKED_CAST")
	protected fun <T: OpenBleamServicesException> getSpecificBusinessException(type: String?, userMessage: String?, customAttributesExtensions: Map<String, Any>?): T?
	{
		// An unknown or null code falls back to a plain OpenBleamServicesException that carries
		// the user message, so this never returns null.
		return when (type)
		{
			"access-denied-exception" ->
				AccessDeniedException(userMessage) as T?
			"account-disabled-exception" ->
				AccountDisabledException(userMessage) as T?
			"bad-credentials-exception" ->
				BadCredentialsException(userMessage) as T?
			"bleam-not-recognize-exception" ->
				BleamNotRecognizeException(userMessage) as T?
			"invalid-email-exception" ->
				InvalidEmailException(userMessage) as T?
			"invalid-password-format-exception" ->
				InvalidPasswordFormatException(userMessage, customAttributesExtensions) as T?
			"invalid-password-length-exception" ->
				InvalidPasswordLengthException(userMessage, customAttributesExtensions) as T?
			"not-available-email-exception" ->
				NotAvailableEmailException(userMessage, customAttributesExtensions) as T?
			"resource-conflict-exception" ->
				ResourceConflictException(userMessage) as T?
			"sync-conflict-exception" ->
				SyncConflictException(userMessage) as T?
			"token-expired-exception" ->
				TokenExpiredException(userMessage, customAttributesExtensions) as T?
			"token-invalid-exception" ->
				TokenInvalidException(userMessage) as T?
			"token-signature-exception" ->
				TokenSignatureException(userMessage) as T?
			"unspecified-exception" ->
				OpenBleamUnspecifiedException(userMessage) as T?
			else ->
				OpenBleamServicesException(userMessage) as T?
		}
	}

	// Only errors[0] is read. The result is null for a null or empty list, or when the extensions
	// map is absent.
	@Suppress("UNCHECKED_CAST")
	fun <T: OpenBleamServicesException> fromResponseErrors(errors: List<Error>?): T?
	{
		return try
		{
			if (!errors.isNullOrEmpty())
			{
				errors[0]?.run {
					when (val extensions = customAttributes()["extensions"] as Map<String, Any>?)
					{
						null -> null
						else ->
						{
							// the business type is the part after the '#' in the "type" extension
							(extensions["type"] as String?)?.split("#".toRegex())?.toTypedArray()?.get(1)?.let { exceptionType ->
								getSpecificBusinessException<T>(exceptionType, message(), extensions).apply {
									// Example: the type "x#token-expired-exception" splits into
									// two parts, and index 1 selects TokenExpiredException, while
									// the full string is kept in type.
									this?.executionId = extensions["executionId"] as String?
									this?.type = extensions["type"] as String?
									this?.dateTime = extensions["datetime"] as String?
								}
							}
						}
					}
				}
			} else null
		} catch (exception: Exception)
		{
			// This is reached, for example, when the type has no '#', so index 1 is out of range.
			LOG.e(exception)
			null
		}
	}

	companion object
	{
		private const val DEFAULT_ERROR_MESSAGE = "A server error has occurred, please try again later or contact our support team."

		private val LOG: Logger = Adele.getLogger(OpenBleamServicesException::class.java.name)

		@JvmStatic
		fun unspecifiedError(context: Context) =
			OpenBleamServicesException(
				try { context.resources.getString(R.string.error_unspecified) }
				catch (exception: Exception)
				{
					LOG.e(exception)
					// This is used when the resource lookup throws, so unspecifiedError still
					// returns an exception with a message.
					DEFAULT_ERROR_MESSAGE
				}
			)
	}
}
