// Stand-in for the Kotlin Android Extensions (kotlinx.android.synthetic) properties of the layout
// signin_frag, a Gradle-only compiler plugin: one property per view the code reads, each a
// findViewById on its id.
@file:JvmName("SigninFragView")

package kotlinx.android.synthetic.main.signin_frag.view

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.jalrilio.openbleam.features.auth.R
import com.jalrilio.openbleam.features.view.HistoryAutoCompleteTextView

val View.editText_account: HistoryAutoCompleteTextView get() = findViewById(R.id.editText_account)
val View.editText_email: EditText get() = findViewById(R.id.editText_email)
val View.editText_password: EditText get() = findViewById(R.id.editText_password)
val View.inputLayout_email: TextInputLayout get() = findViewById(R.id.inputLayout_email)
val View.inputLayout_password: TextInputLayout get() = findViewById(R.id.inputLayout_password)
val View.textView_signin_terms: TextView get() = findViewById(R.id.textView_signin_terms)
val View.textView_signin_forgot_password: TextView get() = findViewById(R.id.textView_signin_forgot_password)
val View.textView_signin_no_account: TextView get() = findViewById(R.id.textView_signin_no_account)
val View.button_submit: Button get() = findViewById(R.id.button_submit)
