package api.groups

/**
 * Reads the error of a VK API method answer; each generated method request is built with one.
 */
class ApiErrorParser
