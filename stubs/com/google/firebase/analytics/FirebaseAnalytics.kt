// Stand-in for Firebase Analytics, which no registry here serves. An analytics service is not
// rebuilt: the app only holds an instance, so this records nothing.
package com.google.firebase.analytics

class FirebaseAnalytics
