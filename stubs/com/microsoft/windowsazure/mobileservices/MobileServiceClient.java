// Stand-in for the Azure Mobile Apps client: CloudSaveScreen only names the type; there is no
// service and no network here.
package com.microsoft.windowsazure.mobileservices;

public class MobileServiceClient {
}
