// Stand-in for the Kakao SDK's sign-in listener (com.kakao.api.o): told on the main looper how the sign-in ended.
package com.kakao.api;

public interface o
{
	void onSuccess();

	void onError(String message);
}
