package ru.pelraro.utils

class FirebaseInfoProviderImpl : FirebaseInfoProvider
