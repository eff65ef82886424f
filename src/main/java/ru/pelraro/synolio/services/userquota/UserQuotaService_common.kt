package ru.pelraro.synolio.services.userquota
