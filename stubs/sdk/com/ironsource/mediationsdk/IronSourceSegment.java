// Stand-in for the IronSource mediation SDK's user segment.
package com.ironsource.mediationsdk;

public class IronSourceSegment
{
	String name;

	public void setSegmentName(String name)
	{
		this.name = name;
	}
}
