package ru.pelraro.synolio.runtime.evsanix
