/*
 * Builds the JSON payload {"status": status} for an authorisation event, returning {} if building
 * fails.
 */
package com.elsarix.core.auth.events;

import org.json.JSONObject;

public class AuthorisationEvent
{
	public static String formatForEvent( String status )
	{
		try
		{
			return new JSONObject().put( "status", status ).toString();
		}
		catch (Exception e)
		{
			return "{}";
		}
	}
}
