// Stand-in for an Azure Mobile Apps table of items of type E: CloudSaveScreen only names the
// type; there is no service and no network here.
package com.microsoft.windowsazure.mobileservices.table;

public class MobileServiceTable<E> {
}
