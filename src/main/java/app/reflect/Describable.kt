/*
 * Named, annotated classifier with a short name and a nullable full name.
 */
package app.reflect

import kotlin.reflect.KAnnotatedElement as Annotated
import kotlin.reflect.KClassifier as Classifier

interface Describable<T> : Classifier, Annotated {
    val name: String

    val fullName: String?
}
