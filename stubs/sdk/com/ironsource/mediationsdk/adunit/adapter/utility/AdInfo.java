// Stand-in for the IronSource mediation SDK's ad info.
package com.ironsource.mediationsdk.adunit.adapter.utility;

/** One ad: its ad unit, the network that serves it and the revenue it earns. */
public class AdInfo
{
	public final String adUnit, adNetwork;
	public final double revenue;

	public AdInfo(String adUnit, String adNetwork, double revenue)
	{
		this.adUnit = adUnit;
		this.adNetwork = adNetwork;
		this.revenue = revenue;
	}
}
