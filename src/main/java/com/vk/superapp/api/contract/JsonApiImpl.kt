/*
 * A class with no body, declared as implementing ApiMethodCallApi.
 */
package com.vk.superapp.api.contract

class JsonApiImpl : ApiMethodCallApi
