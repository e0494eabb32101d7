// Stand-in for the Renren mobile SDK's response base type.
package com.renren.mobile.rmsdk.core.base;

public class d
{
}
