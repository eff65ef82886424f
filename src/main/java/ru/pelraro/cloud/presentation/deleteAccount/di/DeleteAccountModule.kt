package ru.pelraro.cloud.presentation.deleteAccount.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.presentation.deleteAccount.data.DeleteAccountRepositoryImpl
import ru.pelraro.cloud.presentation.deleteAccount.domain.repository.DeleteAccountRepository

/** The account-removal repository of the delete and undelete use cases. */
@Module
@InstallIn(SingletonComponent::class)
interface DeleteAccountModule {

    @Binds
    fun bindDeleteAccountRepository(impl: DeleteAccountRepositoryImpl): DeleteAccountRepository
}
