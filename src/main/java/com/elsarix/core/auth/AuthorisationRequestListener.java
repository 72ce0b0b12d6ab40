package com.elsarix.core.auth;

/**
 * grantResults[i] is the result for permissions[i].
 */
public interface AuthorisationRequestListener
{
	/** The result of a permission request that an Authorisation made. */
	void authorisationChanged( String[] permissions, int[] grantResults );
}
