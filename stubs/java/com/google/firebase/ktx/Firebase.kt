/*
 * Stand-in for com.google.firebase.ktx.Firebase (firebase-common-ktx), the receiver of the Kotlin
 * accessors of the Firebase products.
 */
package com.google.firebase.ktx

object Firebase
