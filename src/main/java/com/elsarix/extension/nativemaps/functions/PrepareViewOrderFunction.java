/*
 * Native function that runs ViewOrderHelper's base view z-order fix only when hasFixedViewZOrder
 * is false. It returns true if it ran the fix and false otherwise.
 */
package com.elsarix.extension.nativemaps.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.nativemaps.utils.Errors;
import com.elsarix.extension.nativemaps.view.ViewOrderHelper;

public class PrepareViewOrderFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject ret = null;
		try
		{
			// The flag is only read here. Whether later calls run the fix again depends on whether
			// fixBaseViewZOrder sets the flag.
			if ( !ViewOrderHelper.hasFixedViewZOrder )
			{
				ViewOrderHelper.fixBaseViewZOrder();
				ret = FREObject.newObject( true );
			}
			else
			{
				ret = FREObject.newObject( false );
			}
		}
		catch (Exception e) 
		{
			Errors.handleException(e);
		}
		return ret;
	}

}
