// Stand-in for an Azure Mobile Apps service filter: sees each request and hands it on through the
// chain.
package com.microsoft.windowsazure.mobileservices.http;

import com.google.common.util.concurrent.ListenableFuture;

public interface ServiceFilter {

    ListenableFuture<ServiceFilterResponse> handleRequest(ServiceFilterRequest request,
            NextServiceFilterCallback nextServiceFilterCallback);
}
