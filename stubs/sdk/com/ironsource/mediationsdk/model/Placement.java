// Stand-in for the IronSource mediation SDK's placement.
package com.ironsource.mediationsdk.model;

public class Placement
{
	final String name;

	public Placement(String name)
	{
		this.name = name;
	}
}
