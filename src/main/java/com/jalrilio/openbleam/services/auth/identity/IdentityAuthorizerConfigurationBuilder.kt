/*
 * Collects the issuer, client id, redirect URI scheme, scope and extra request parameters into a
 * read-only configuration object through a DSL. create runs the init block on a new Builder, and
 * build copies the builder's lateinit fields into this class's vals. Every field must be set in
 * the block; one left unset throws UninitializedPropertyAccessException when the constructor reads
 * it.
 */
package com.jalrilio.openbleam.services.auth.identity

class IdentityAuthorizerConfigurationBuilder private constructor(builder: Builder) {
    val issuer: String = builder.issuer
    val clientId: String = builder.clientId
    val redirectUriScheme: String = builder.redirectUriScheme
    val scope: String = builder.scope
    val additionalParameters: Map<String, String> = builder.additionalParameters

    class Builder private constructor() {
        lateinit var issuer: String
        lateinit var clientId: String
        lateinit var redirectUriScheme: String
        lateinit var scope: String
        lateinit var additionalParameters: Map<String, String>

        /**
         * Runs the block with this builder as receiver, so fields can be assigned directly or
         * through the setter functions below.
         */
        constructor(init: Builder.() -> Unit) : this() {
            init()
        }

        /**
         * Each setter calls its lambda once, stores the result and returns this builder, so calls
         * can chain.
         */
        fun issuer(init: Builder.() -> String): Builder {
            issuer = init()
            return this
        }

        fun clientId(init: Builder.() -> String): Builder {
            clientId = init()
            return this
        }

        fun redirectUriScheme(init: Builder.() -> String): Builder {
            redirectUriScheme = init()
            return this
        }

        fun scope(init: Builder.() -> String): Builder {
            scope = init()
            return this
        }

        fun additionalParameters(init: Builder.() -> Map<String, String>): Builder {
            additionalParameters = init()
            return this
        }

        fun build(): IdentityAuthorizerConfigurationBuilder {
            return IdentityAuthorizerConfigurationBuilder(this)
        }
    }

    companion object {
        fun create(init: Builder.() -> Unit): IdentityAuthorizerConfigurationBuilder {
            return Builder(init).build()
        }
    }
}
