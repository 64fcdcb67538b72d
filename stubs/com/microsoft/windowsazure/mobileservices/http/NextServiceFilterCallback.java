// Stand-in for the Azure Mobile Apps filter chain: passes a request on to the next filter.
package com.microsoft.windowsazure.mobileservices.http;

import com.google.common.util.concurrent.ListenableFuture;

public interface NextServiceFilterCallback {

    ListenableFuture<ServiceFilterResponse> onNext(ServiceFilterRequest request);
}
