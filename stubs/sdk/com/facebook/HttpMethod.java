// Stands in for the Facebook SDK's HttpMethod: how a graph request reads or writes.
package com.facebook;

public enum HttpMethod
{
	GET, POST, DELETE
}
