package ru.pelraro.synolio.runtime
