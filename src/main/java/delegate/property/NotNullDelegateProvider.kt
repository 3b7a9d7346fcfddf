/*
 * Factory returning a fresh NotNullProperty delegate that throws if read before it is first
 * written.
 */
package delegate.property

object NotNullDelegateProvider
{
    fun <T : Any> provideNotNull(): ReadWriteProperty<Any?, T>
    {
        return NotNullProperty()
    }
}
