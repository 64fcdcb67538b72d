// Stand-in for an Azure Mobile Apps HTTP response as a ServiceFilter sees it: only the type is named.
package com.microsoft.windowsazure.mobileservices.http;

public interface ServiceFilterResponse {
}
