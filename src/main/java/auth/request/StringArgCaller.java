/*
 * Passes its stored string to a on the given input and ignores extra arguments.
 */
package auth.request;

final class StringArgCaller implements ArgCaller
{
	final String value;
	
	StringArgCaller(String value)
	{
		this.value = value;
	}
	
	@Override public final void invoke(com.google.firebase.auth.B input, Object... args)
	{
		input.a(value);
	}
}
