package com.jalrilio.openbleam.features.auth

import com.jalrilio.openbleam.features.core.BaseFragment
import com.jalrilio.openbleam.features.core.BasePresenterContract

/**
 * Common base of the authentication screens hosted by AuthenticationActivity: a fragment with a
 * presenter, the shared loading indicator and navigation in the authentication graph.
 */
abstract class BaseAuthenticationFragment<P : BasePresenterContract> : BaseFragment<P>()
