/*
 * Subclasses AppEntry with no added members, so all behaviour is inherited.
 */
package air.geotracker.nisaba.solutions;

import air.com.adobe.appentry.AppEntry;

public class AIRAppEntry extends AppEntry 
{}
